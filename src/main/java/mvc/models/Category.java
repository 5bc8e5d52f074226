/*
 * Maintains the Tmbin_Category table of named categories through the connection and statement
 * fields inherited from DriverConnection. insert, Update and Delete return status codes: 2 for
 * success, 0 when not connected, and others for failures. getOrInsertId uses insert together with
 * its own lookup to turn a name into an id. Display lists every category, while Displayafterfilter
 * lists only those joined to at least one row of tmbin_sub_category. Both list methods set the
 * static Category_Details.hasRecord flag and return one null element when Connect_Driver fails.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Category_Details;

public class Category extends DriverConnection {


    /**
     * An SQLException gives 4 when its vendor error code is 23505 and 5 for any other code, and
     * non-SQL exceptions give 3. getOrInsertId depends on these exact codes when it decides
     * whether to look up the name again.
     */
    public int insert(String  category_name) {
        boolean driver_result = super.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Category(name) values(?)";
                pstmt =  con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.executeUpdate();
                return 2;
            }
            catch(SQLException ex)
            {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) //unique key constraint break
                    return 4;
                else
                    return 5;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }

    /**
     * Returns the id of the category with this name, creating the category when none exists.
     * Returns 0 on any exception, when not connected, or when the name cannot be stored.
     */
    public int getOrInsertId(String name) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                // The lookup's result is fully read before insert runs, which matters because
                // insert reuses the shared pstmt field.
                pstmt = con.prepareStatement("select id from Tmbin_Category where name=?");
                pstmt.setString(1, name);
                rs = pstmt.executeQuery();
                if(rs.next()){
                    // The first column is read twice: once for the message on standard error and
                    // once for the return value.
                    System.err.println(rs.getInt(1));
                    return rs.getInt(1);
                }
                else{
                    // unknown category: create it, then look it up again
                    int status = insert(name);
                    // Calls itself only when the insert stored the name, or returned 4 because
                    // another insert already added it; a name it cannot store gives 0.
                    return status == 2 || status == 4 ? getOrInsertId(name) : 0;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 0; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Binds the new name first and the id second, matching the order of the placeholders. Codes
     * follow insert, except that non-SQL exceptions give 5, and an id with no row still returns 2.
     */
    public int Update(int id, String category_name) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Category set name=? where id=?";
                pstmt =  con.prepareStatement(sql);
                pstmt.setString(1, category_name);
                pstmt.setInt(2, id);
                pstmt.executeUpdate();
                return 2;
            }
            catch(SQLException ex)
            {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) //unique key constraint break
                    return 4;
                else
                    return 5;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 5; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Any exception returns 7. An id with no row returns 2, because the update count is not
     * checked.
     */
    public int Delete(int id) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Category where id=?";
                pstmt =  con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }

    /**
     * Reads id and name by column position from select *. hasRecord is true once connected, even
     * when the table is empty.
     */
    public ArrayList<Category_Details> Display() {
        ArrayList<Category_Details> Records = new ArrayList<>();
        Category_Details catd=null;
        boolean result = super.Connect_Driver();
        if (result) {
            Category_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Category");
                while (rs.next()) {
                    catd = new Category_Details();
                    catd.setValues(rs.getInt(1), rs.getString(2));
                    Records.add(catd);
                }
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Category_Details.hasRecord = false;
            Records.add(catd);
        }
        return Records;
    }

    /**
     * The join gives one row per subcategory, and distinct folds them back to one row per
     * category. For example, a category with three subcategories appears once, and a category with
     * none is left out. Results are sorted by name, which Display does not do.
     */
    public ArrayList<Category_Details> Displayafterfilter() {
        ArrayList<Category_Details> Records = new ArrayList<>();
        Category_Details catd=null;
        boolean result = super.Connect_Driver();
        if (result) {
            Category_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("SELECT distinct TMBIN_CATEGORY.id, TMBIN_CATEGORY.name FROM TMBIN_CATEGORY ,tmbin_sub_category where TMBIN_CATEGORY.id=tmbin_sub_category.category_id order by TMBIN_CATEGORY.name;");
                while (rs.next()) {
                    catd = new Category_Details();
                    catd.setValues(rs.getInt(1), rs.getString(2));
                    Records.add(catd);
                }
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Category_Details.hasRecord = false;
            Records.add(catd);
        }
        return Records;
    }



}
