/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.business.directory.model;

public class MessageEvent {
}
