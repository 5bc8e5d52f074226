/*
 * Keeps unit names in the Unit table and maps a name to its unit_id, creating the row on demand.
 * getOrInsertId selects by name; when nothing is found, it calls insert and then calls itself
 * again so the second lookup reads the stored id. All methods use the inherited con, pstmt, stmt
 * and rs fields after Connect_Driver succeeds, so the nested call overwrites pstmt and rs. The
 * outer call reads neither of them afterwards.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Unit_Details;

public class Unit extends DriverConnection {

    /**
     * Returns 2 on success, 4 for an SQLException with error code 23505, 5 for other
     * SQLExceptions, 3 for other exceptions, and 0 without a connection. getOrInsertId relies on
     * exactly the 2 and 4 values.
     */
    public int insert(String unitname) {

        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Unit(unit) values(?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, unitname);
                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        } else {
            return 0;
        }

    }

    // Returns the id of the unit, inserting the unit first when it does not exist yet
    public int getOrInsertId(String unit_name) {

        boolean result = Connect_Driver();
        if (result) {
            try {

                // Only the first matching row is read. If a name appears more than once, which id
                // comes back depends on the row order the database returns.
                pstmt = con.prepareStatement("select unit_id from Unit where unit=?");
                pstmt.setString(1, unit_name);
                rs = pstmt.executeQuery();
                if (rs.next()) {

                    System.err.println(rs.getInt(1));
                    return rs.getInt(1);
                } else {
                    // The lookup is repeated only when the insert stored the name or found it
                    // there already; a name it cannot store (null, or too long) gives 0.
                    int status = unit_name == null ? 0 : insert(unit_name);
                    return status == 2 || status == 4 ? getOrInsertId(unit_name) : 0;
                }

            } catch (Exception e) {
                // 0 is the only failure value this method returns, whether the connection, the
                // query or the insert failed. Callers therefore cannot tell these cases apart.
                System.out.println(e.getMessage());
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Reads column 1 as int and column 2 as string. It sets no hasRecord flag. On a failed
     * connection the list still holds a single null, and an exception mid-read keeps the rows
     * already read.
     */
    public ArrayList<Unit_Details> Display() {
        ArrayList<Unit_Details> Records = new ArrayList<Unit_Details>();
        Unit_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {

            try {
                rs = stmt.executeQuery("select * from Unit");

                while (rs.next()) {
                    ad = new Unit_Details(rs.getInt(1), rs.getString(2));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {

            Records.add(ad);
            return Records;
        }
    }

    /**
     * Renames the unit with this unit_id. Returns 2 even when no row matches, 4 for an
     * SQLException with error code 23505, 5 for any other failure, and 0 without a connection.
     */
    public int Update(int id, String unitname) {

        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "update Unit set unit=? where unit_id=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setString(1, unitname);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();

                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        } else {
            return 0;
        }
    }

    /**
     * Deletes by unit_id. Returns 2 regardless of rows removed, 7 on any exception, and 0 without
     * a connection.
     */
    public int Delete(int id) {
        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Unit where unit_id=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            }
        } else {
            return 0;
        }

    }
}
