/*
 * Reads and rewrites the header and footer stored in the ebillformat table. Both methods open a
 * connection through Connect_Driver and close it with try-with-resources when they finish, which
 * leaves the shared static con closed afterwards.
 */
package mvc.models;

import java.sql.Connection;

import pojo.Ebillformat_Details;

public class EbillFormat extends DriverConnection {

    public int Update(String header, String footer) {
        boolean result = super.Connect_Driver();
        if (result) {
            try (Connection own = con) { // closing it also closes its statements
                // There is no WHERE clause, so every row receives the same header and footer.
                String sql = "update ebillformat set header=? , footer=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, header);
                pstmt.setString(2, footer);
                pstmt.executeUpdate();
                return 2;//Records updated successfully
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;//Unable to execute query      

            }

        }

        return 0;//Unable to connect with DataBase
    }

    public Ebillformat_Details Display() {
        Ebillformat_Details ef = null;
        boolean result = super.Connect_Driver();
        if (result) {

            try (Connection own = con) {
                rs = stmt.executeQuery("select * from ebillformat");
                // Only the first row is read. If the table is empty, the getString calls throw,
                // the exception is caught, and null is returned.
                rs.next();
                ef = new Ebillformat_Details(rs.getString(1), rs.getString(2));
                return ef;
            } catch (Exception e) {
                e.printStackTrace();
                return ef;
            }

        }

        return ef;
    }
}
