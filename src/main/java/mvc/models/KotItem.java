package mvc.models;

import java.util.ArrayList;

import pojo.KotItem_Details;

/**
 * Gateway for Tmbin_KOT_Item, the lines of the KOTs. Only the KOTs of a table that are still
 * active (not billed) are listed. Status codes: 2 on success, 0 when not connected, 3 for a failed
 * insert, 5 for a failed update and 7 for a failed delete.
 */
public class KotItem extends DriverConnection {

    private static final String ACTIVE_LINES = " from Tmbin_KOT_Item ki join Tmbin_KOT k on k.kot_no=ki.kot_no"
            + " join Tmbin_Item it on it.code=ki.item_id where k.is_active=1 and k.table_no=?";

    public int insert(int kot_no, int item_id, int qty) {
        return write("insert into Tmbin_KOT_Item(kot_no,item_id,qty) values(?,?,?)", 3, kot_no, item_id, qty);
    }

    /**
     * id is the line's own row id.
     */
    public int Update(int id, int qty) {
        return write("update Tmbin_KOT_Item set qty=? where id=?", 5, qty, id);
    }

    public int Delete(int id) {
        return write("delete from Tmbin_KOT_Item where id=?", 7, id);
    }

    /**
     * What the table has ordered and not been billed for: one entry per item with its quantities
     * added up, the id being the item code, in the order the items were first ordered. Empty on
     * failure.
     */
    public ArrayList<KotItem_Details> Display(int table_no) {
        ArrayList<KotItem_Details> Records = new ArrayList<>();
        KotItem_Details.hasRecord = super.Connect_Driver();
        if (KotItem_Details.hasRecord) {
            try {
                pstmt = con.prepareStatement("select ki.item_id,it.item_name,it.price,sum(ki.qty)" + ACTIVE_LINES
                        + " group by ki.item_id,it.item_name,it.price order by min(ki.id)");
                pstmt.setInt(1, table_no);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    Records.add(new KotItem_Details(rs.getInt(1), rs.getString(2), rs.getInt(3), rs.getInt(4), rs.getInt(3) * rs.getInt(4)));
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return Records;
    }

    /**
     * The same lines one by one, ordered by KOT, each with the KOT number. Both the kot item id
     * and the id are the line's row id, because the old-KOT popover edits and deletes a line by
     * getId(). Empty on failure.
     */
    public ArrayList<KotItem_Details> DisplayOldKotItemwithkot(int table_no) {
        ArrayList<KotItem_Details> Records = new ArrayList<>();
        KotItem_Details.hasRecord = super.Connect_Driver();
        if (KotItem_Details.hasRecord) {
            try {
                pstmt = con.prepareStatement("select ki.id,it.item_name,it.price,ki.qty,ki.kot_no" + ACTIVE_LINES + " order by ki.kot_no,ki.id");
                pstmt.setInt(1, table_no);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    Records.add(new KotItem_Details(rs.getInt(1), rs.getInt(1), rs.getString(2), rs.getInt(3), rs.getInt(4), rs.getInt(3) * rs.getInt(4), rs.getInt(5)));
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return Records;
    }

    private int write(String sql, int failure, int... values) {
        if (super.Connect_Driver()) {
            try {
                pstmt = con.prepareStatement(sql);
                for (int i = 0; i < values.length; i++) {
                    pstmt.setInt(i + 1, values[i]);
                }
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return failure;
            }
        } else {
            return 0;//Connection problem
        }
    }
}
