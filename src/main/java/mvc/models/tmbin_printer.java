package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.tmbin_printer_Details;

/**
 * Gateway for Tmbin_Printer: row 1 names the KOT printer, row 2 the bill printer. Status codes: 2
 * on success, 0 when not connected, 4 for error code 23505, 5 for other SQL errors and 3 for any
 * other exception.
 */
public class tmbin_printer extends DriverConnection {

    public int Insert(int id, String name) {
        return Insert(id, name, 0);
    }

    public int Insert(int id, String name, int status) {
        return write("insert into Tmbin_Printer(id,name,status) values(?,?,?)", id, name, status);
    }

    public int Update(int id, String name) {
        return write("update Tmbin_Printer set name=? where id=?", name, id);
    }

    public int Update(int id, String name, int status) {
        return write("update Tmbin_Printer set name=?,status=? where id=?", name, status, id);
    }

    public int Delete(int id) {
        return write("delete from Tmbin_Printer where id=?", id);
    }

    /**
     * The printer rows by id; empty when not connected, because the printing code reads every
     * entry.
     */
    public ArrayList<tmbin_printer_Details> Display() {
        ArrayList<tmbin_printer_Details> Records = new ArrayList<>();
        if (super.Connect_Driver()) {
            try {
                rs = stmt.executeQuery("select id,name,status from Tmbin_Printer order by id");
                while (rs.next()) {
                    Records.add(new tmbin_printer_Details(rs.getInt(1), rs.getString(2), rs.getInt(3)));
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return Records;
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
