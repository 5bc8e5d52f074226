package mvc.models;

import java.sql.SQLException;

/**
 * Gateway for Tmbin_Hotel, which holds a single row: the updates have no WHERE clause. Status
 * codes: 2 on success, 0 when not connected, 4 for error code 23505, 5 for other SQL errors and 3
 * for any other exception.
 */
public class Hotel extends DriverConnection {

    public int insert(String name, String mobile, String email, String website, String gst_no) {
        return write("insert into Tmbin_Hotel(name,mobile,email,website,gst_no) values(?,?,?,?,?)", name, mobile, email, website, gst_no);
    }

    public int Update(String name, String mobile, String email, String website, String gst_no) {
        return write("update Tmbin_Hotel set name=?,mobile=?,email=?,website=?,gst_no=?", name, mobile, email, website, gst_no);
    }

    /**
     * The SMS gateway account used for bulk SMS and e-bills.
     */
    public int UpdateSMS(String username, String merchantid, String sellerid) {
        return write("update Tmbin_Hotel set sms_username=?,sms_merchantid=?,sms_sellerid=?", username, merchantid, sellerid);
    }

    private int write(String sql, String... values) {
        if (super.Connect_Driver()) {
            try {
                pstmt = con.prepareStatement(sql);
                for (int i = 0; i < values.length; i++) {
                    pstmt.setString(i + 1, values[i]);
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
