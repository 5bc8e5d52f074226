package mvc.models;

/**
 * The login screens keep one of these; the users themselves are read and written through
 * tmbin_login.
 */
public class Login extends DriverConnection {
}
