/*
 * Holds one login row: an id, a username and a password, as given to the constructor.
 */
package pojo;

/**
 * One user of the program. The users list shows the username.
 */
public class tmbin_login_Details {
    private int id;
    private String username, password;

    public tmbin_login_Details(int id, String username, String password) {
        this.id = id;
        this.username = username;
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the stored text unchanged; nothing here hashes or compares it.
     */
    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // Returns the username only, so the password never appears in list cells.
        return username;
    }
}
