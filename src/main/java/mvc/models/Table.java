/*
 * Stores and reads rows of Tmbin_Table (table number, availability flag, name) through the con,
 * pstmt, stmt and rs fields inherited from DriverConnection. Every method calls Connect_Driver
 * first and touches the database only when it returns true. When it does not, writes return 0, the
 * single-value lookups return 7 or null, and the list methods return a list holding one null.
 * Writes report their outcome as an int code, with 2 meaning executeUpdate finished. Each call
 * replaces the shared pstmt and rs left by the previous call.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Table_Details;

public class Table extends DriverConnection {

    /**
     * Inserts a row with an explicit table number. Returns 2 once executeUpdate finishes, whatever
     * row count it reports. An SQLException with vendor error code 23505 gives 4, any other
     * SQLException gives 5, and any other exception gives 3.
     */
    public int insert(int table_no, int is_available, String tableName) {

        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Table(table_no, is_available,TABLE_NAME) values(?,?,?)";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, table_no);
                pstmt.setInt(2, is_available);
                pstmt.setString(3, tableName);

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

    /**
     * Same as the three-argument insert but leaves table_no out of the column list, so the
     * database fills that column as its schema defines. The return codes are the same.
     */
    public int insert(int is_available, String tableName) {

        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Table(is_available,TABLE_NAME) values(?,?)";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, is_available);
                pstmt.setString(2, tableName);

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

    /**
     * Returns is_available for the table number. With no matching row, status stays 0; with
     * several rows, the last one read wins. An exception gives 5 and no connection gives 7.
     */
    public int getTablestatus(int tableNumber) {
        boolean result = Connect_Driver();
        int status = 0;
        if (result) {
            try {

                String sql = "select is_available from Tmbin_Table where table_no=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, tableNumber);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    status = rs.getInt(1);

                }

                return status;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }

        return 7;
    }

    /**
     * Returns TABLE_NAME for the table number. It returns null when no row matches, the query
     * throws, or there is no connection. If several rows match, the last one read is returned.
     */
    public String getTablename(int tableNumber) {
        boolean result = Connect_Driver();
        String tableName = null;
        if (result) {
            try {

                String sql = "select TABLE_NAME from Tmbin_Table where table_no=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, tableNumber);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    tableName = rs.getString(1);

                }

                return tableName;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return null;
            }
        }

        return null;
    }

    /**
     * Lists every row ordered by table_no and sets the static Table_Details.hasRecord to whether
     * the connection succeeded. On a failed connection the list holds one null rather than being
     * empty. An exception mid-read returns the rows gathered so far.
     */
    public ArrayList<Table_Details> Display() {
        ArrayList<Table_Details> Records = new ArrayList<Table_Details>();
        Table_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {
            Table_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Table order by table_no");

                while (rs.next()) {
                    // Columns are read by position, so this depends on the column order of select
                    // *. The same three values go into the constructor and again through setValues
                    // and setTableName.
                    ad = new Table_Details(rs.getInt(1), rs.getInt(2), rs.getString(3));

                    ad.setValues(rs.getInt(1), rs.getInt(2));
                    ad.setTableName(rs.getString(3));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Table_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }
    }

    /**
     * Same query and handling as Display, but each entry starts from the no-argument constructor
     * and is filled only through the setters.
     */
    public ArrayList<Table_Details> Displayall() {
        ArrayList<Table_Details> Records = new ArrayList<Table_Details>();
        Table_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {
            Table_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Table order by table_no");

                while (rs.next()) {
                    ad = new Table_Details();
                    ad.setValues(rs.getInt(1), rs.getInt(2));
                    ad.setTableName(rs.getString(3));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Table_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }
    }

    /**
     * Returns 2 even when no row has this table_no, because the update count is not checked. An
     * SQLException with error code 23505 gives 4, any other failure gives 5, and no connection
     * gives 0.
     */
    public int Update(int table_no, int is_available, String tableName) {

        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Table set is_available=?,TABLE_NAME=? where table_no=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, is_available);
                pstmt.setString(2, tableName);
                pstmt.setInt(3, table_no);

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
     * Deletes by table number. Returns 2 whether or not a row existed, 7 on any exception, and 0
     * without a connection.
     */
    public int Delete(int table_no) {
        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Table where table_no=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, table_no);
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

    /**
     * MAX over an empty table yields SQL NULL, which getInt reads as 0, so an empty table returns
     * 0. An exception gives 5 and no connection gives 7.
     */
    public int getmaxTable() {
        boolean result = Connect_Driver();
        int status = 0;
        if (result) {
            try {

                rs = stmt.executeQuery("SELECT max(table_no) FROM TMBIN_TABLE ");
                while (rs.next()) {
                    status = rs.getInt(1);
                    System.out.println("mvc.models.Table.getmaxTable():" + rs.getInt(1));
                }

                return status;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }

        return 7;
    }
}
