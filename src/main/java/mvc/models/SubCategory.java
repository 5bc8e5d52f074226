package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.SubCategory_Details;

/**
 * Gateway for tmbin_sub_category (id, category_id, name). Status codes: 2 on success, 0 when not
 * connected, 4 for error code 23505 (the name exists in that category), 5 for other SQL errors, 3
 * for any other exception and 7 for a failed delete.
 */
public class SubCategory extends DriverConnection {

    public int insert(int category_id, String name) {
        return write("insert into tmbin_sub_category(category_id,name) values(?,?)", category_id, name);
    }

    public int insert(int id, int category_id, String name) {
        return write("insert into tmbin_sub_category(id,category_id,name) values(?,?,?)", id, category_id, name);
    }

    public int Update(int id, int category_id, String name) {
        return write("update tmbin_sub_category set category_id=?,name=? where id=?", category_id, name, id);
    }

    public int Delete(int id) {
        int result = write("delete from tmbin_sub_category where id=?", id);
        return result == 0 || result == 2 ? result : 7;
    }

    /**
     * Every sub-category. When not connected the list holds one null element and hasRecord is
     * false.
     */
    public ArrayList<SubCategory_Details> Display() {
        return read("select s.id,s.category_id,s.name,c.name from tmbin_sub_category s left join tmbin_category c on c.id=s.category_id order by s.id", -1);
    }

    /**
     * As Display(), with the name of each one's category (null for one whose category is gone).
     */
    public ArrayList<SubCategory_Details> Displaywithcat() {
        return Display();
    }

    /**
     * The sub-categories of one category, each with its active items.
     */
    public ArrayList<SubCategory_Details> Display(int category_id) {
        ArrayList<SubCategory_Details> Records = read("select s.id,s.category_id,s.name,c.name from tmbin_sub_category s left join tmbin_category c on c.id=s.category_id where s.category_id=? order by s.id", category_id);
        for (SubCategory_Details sub : Records) {
            if (sub != null) {
                sub.setItemDetails(new Item().Display(sub.getId()));
            }
        }
        return Records;
    }

    /**
     * The id of this sub-category of this category; both are created when missing. 0 on error.
     */
    public int getOrInsertId(String category_name, String sub_category_name) {
        int category_id = new Category().getOrInsertId(category_name);
        if (category_id == 0 || !super.Connect_Driver()) {
            return 0;
        }
        try {
            pstmt = con.prepareStatement("select id from tmbin_sub_category where category_id=? and name=?");
            pstmt.setInt(1, category_id);
            pstmt.setString(2, sub_category_name);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
            // unknown sub-category: create it, then look it up again
            return insert(category_id, sub_category_name) == 2 ? getOrInsertId(category_name, sub_category_name) : 0;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return 0;
        }
    }

    private ArrayList<SubCategory_Details> read(String sql, int category_id) {
        ArrayList<SubCategory_Details> Records = new ArrayList<>();
        SubCategory_Details.hasRecord = super.Connect_Driver();
        if (!SubCategory_Details.hasRecord) {
            Records.add(null);
            return Records;
        }
        try {
            pstmt = con.prepareStatement(sql);
            if (category_id >= 0) {
                pstmt.setInt(1, category_id);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                SubCategory_Details sub = new SubCategory_Details(rs.getInt(1), rs.getInt(2), rs.getString(3));
                sub.setCategory_name(rs.getString(4));
                Records.add(sub);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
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
