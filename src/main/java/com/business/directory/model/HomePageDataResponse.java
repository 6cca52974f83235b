/*
 * Gson fills this tree of getter-only beans from the JSON: companies, each with extra contact rows
 * and departments, and each department with its employees. There are no setters, so the beans are
 * only read after parsing. A key missing from the JSON leaves its field at the Java default
 * (false, 0 or null), so any list getter here can return null instead of an empty list.
 */
package com.business.directory.model;

import java.util.List;

/**
 * Answer of GET company/record: every company of the signed-in user with its contact rows,
 * departments and employees. Gson maps each JSON key to the field of the same name.
 */
public class HomePageDataResponse {

    /**
     * Also false when the answer has no status key, because Gson leaves the primitive at its
     * default.
     */
    private boolean status;
    /**
     * Null, not empty, when the answer carries no company_detail key, so callers must check it
     * before iterating.
     */
    private List<CompanyDetailBean> company_detail;

    public boolean isStatus() {
        return status;
    }

    /**
     * Returns the parsed list itself, so a change a caller makes to it also shows in this
     * response.
     */
    public List<CompanyDetailBean> getCompany_detail() {
        return company_detail;
    }

    /**
     * One company. The int id and the string company_unique_Id are separate values, both kept
     * exactly as sent.
     */
    public static class CompanyDetailBean {
        private int id;
        private String name;
        private String company_unique_Id;
        private String address;
        /**
         * Kept as the raw string from the JSON; nothing here parses it into a date.
         */
        private String created_at;
        private String logo;
        private String theme_color;
        private String company_phone_number;
        /**
         * Further address and phone pairs, held apart from the company's own address and
         * company_phone_number fields.
         */
        private List<CompanyMultiContactListBean> company_multi_contactList;
        private List<DepartmentBean> department;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCompany_unique_Id() {
            return company_unique_Id;
        }

        public String getAddress() {
            return address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getLogo() {
            return logo;
        }

        public String getTheme_color() {
            return theme_color;
        }

        public String getCompany_phone_number() {
            return company_phone_number;
        }

        public List<CompanyMultiContactListBean> getCompany_multi_contactList() {
            return company_multi_contactList;
        }

        public List<DepartmentBean> getDepartment() {
            return department;
        }

        public static class CompanyMultiContactListBean {
            private String address;
            private String company_phone_number;

            public String getAddress() {
                return address;
            }

            public String getCompany_phone_number() {
                return company_phone_number;
            }
        }

        /**
         * DashboardTest expects a department that arrives without an employee list not to be
         * stored. For such a department getEmployees returns null.
         */
        public static class DepartmentBean {
            private int id;
            private int company_id;
            private String name;
            private List<EmployeesBean> employees;

            public int getId() {
                return id;
            }

            public int getCompany_id() {
                return company_id;
            }

            public String getName() {
                return name;
            }

            public List<EmployeesBean> getEmployees() {
                return employees;
            }

            /**
             * Apart from the two int ids, every field is kept as the string that was sent,
             * including dob and marriage_anniversary. An absent key gives null, and an odd date
             * format cannot make the parse fail.
             */
            public static class EmployeesBean {
                private int id;
                private int company_department_id;
                private String first_name;
                private String last_name;
                private String address;
                private String phone_number;
                private String alternate_number;
                private String residence_number;
                private String email;
                private String city;
                private String state;
                private String profile_image;
                private String extension_number;
                private String dob;
                private String blood_group;
                private String marriage_anniversary;

                public int getId() {
                    return id;
                }

                public int getCompany_department_id() {
                    return company_department_id;
                }

                public String getFirst_name() {
                    return first_name;
                }

                public String getLast_name() {
                    return last_name;
                }

                public String getAddress() {
                    return address;
                }

                public String getPhone_number() {
                    return phone_number;
                }

                public String getAlternate_number() {
                    return alternate_number;
                }

                public String getResidence_number() {
                    return residence_number;
                }

                public String getEmail() {
                    return email;
                }

                public String getCity() {
                    return city;
                }

                public String getState() {
                    return state;
                }

                public String getProfile_image() {
                    return profile_image;
                }

                public String getExtension_number() {
                    return extension_number;
                }

                public String getDob() {
                    return dob;
                }

                public String getBlood_group() {
                    return blood_group;
                }

                public String getMarriage_anniversary() {
                    return marriage_anniversary;
                }
            }
        }
    }
}
