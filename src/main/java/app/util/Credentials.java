package app.util;

/**
 * Mutable holder for the user name and password the form hands to the activity.
 */
public class Credentials {
    public String userName;
    public String password;
}
