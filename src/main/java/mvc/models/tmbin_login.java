package mvc.models;

import java.io.File;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;

import pojo.tmbin_login_Details;

/**
 * Gateway for tmbin_login (the program's users) and the Account dialog's backup of the whole
 * database to backup.sql in the working directory, the file the first-run screen offers to
 * restore. Status codes: 2 on success, 0 when not connected, 4 for error code 23505 (a username
 * that exists), 5 for other SQL errors and 3 for any other exception.
 */
public class tmbin_login extends DriverConnection {

    public int Insert(String username, String password, String access) {
        return Insert(username, password, access, 0);
    }

    public int Insert(String username, String password, String access, int stat) {
        return write("insert into tmbin_login(username,password,access,stat) values(?,?,?,?)", username, password, access, stat);
    }

    public int Update(int id, String username, String password, String access) {
        return write("update tmbin_login set username=?,password=?,access=? where id=?", username, password, access, id);
    }

    public int updatePassword(String username, String password) {
        return write("update tmbin_login set password=? where username=?", password, username);
    }

    public int Delete(int id) {
        return write("delete from tmbin_login where id=?", id);
    }

    /**
     * The access of this user ("all" or "table"). Never null: "None" when not connected and
     * "Exception" when the user is unknown or the query fails.
     */
    public String getAccess(String username) {
        if (!super.Connect_Driver()) {
            return "None";
        }
        try {
            pstmt = con.prepareStatement("select access from tmbin_login where username=?");
            pstmt.setString(1, username);
            rs = pstmt.executeQuery();
            if (rs.next() && rs.getString(1) != null) {
                return rs.getString(1);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return "Exception";
    }

    /**
     * All users in id order, so the built-in admin comes first. When not connected the list holds
     * one null element.
     */
    public ArrayList<tmbin_login_Details> Display() {
        ArrayList<tmbin_login_Details> Records = new ArrayList<>();
        if (super.Connect_Driver()) {
            try {
                rs = stmt.executeQuery("select id,username,password from tmbin_login order by id");
                while (rs.next()) {
                    Records.add(new tmbin_login_Details(rs.getInt(1), rs.getString(2), rs.getString(3)));
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            Records.add(null);
        }
        return Records;
    }

    /**
     * Writes the whole database as SQL to backup.sql in the working directory.
     */
    public int takebackupData() {
        if (!super.Connect_Driver()) {
            return 0;
        }
        try {
            stmt.execute("SCRIPT TO 'backup.sql'");
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
            return 3;
        }
    }

    /**
     * Replaces the database with backup.sql from the working directory; 6 when there is no such
     * file, and nothing is touched then. The licence row stays the current one (the backup's is
     * replaced by it, and none is kept when there was none), and tables or default rows the backup
     * lacks are created.
     */
    public int restoreData() {
        if (!new File("backup.sql").isFile()) {
            return 6;
        }
        if (!super.Connect_Driver()) {
            return 0;
        }
        int code = 2;
        Date start = null, end = null;
        int days = 0;
        try {
            rs = stmt.executeQuery("select start_date,end_date,days_left from ACTIVATION where id=1");
            if (rs.next()) {
                start = rs.getDate(1);
                end = rs.getDate(2);
                days = rs.getInt(3);
            }
            stmt.execute("DROP ALL OBJECTS");
            stmt.execute("RUNSCRIPT FROM 'backup.sql'");
            stmt.execute("DROP TABLE IF EXISTS ACTIVATION");
        } catch (Exception e) {
            e.printStackTrace();
            code = 3;
        }
        new CreateTables().createDatabase();
        if (start != null) {
            write("update ACTIVATION set start_date=?,end_date=?,days_left=? where id=1", start, end, days);
        } else {
            write("delete from ACTIVATION");
        }
        return code;
    }

    private int write(String sql, Object... values) {
        if (super.Connect_Driver()) {
            try {
                pstmt = con.prepareStatement(sql);
                for (int i = 0; i < values.length; i++) {
                    pstmt.setObject(i + 1, values[i]);
                }
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) //unique key constraint break
                    return 4;
                else
                    return 5;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }
}
