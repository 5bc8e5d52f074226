package mvc.models;

import java.util.ArrayList;

import pojo.Discount_Details;

public class Discount extends DriverConnection {

    //This is for Discount table
    public int insert(String discount_name, String discount_type, Double discount, int min_amount) {
        boolean driver_result = super.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount) values(?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, discount_name);
                pstmt.setString(2, discount_type);
                pstmt.setDouble(3, discount);
                pstmt.setInt(4, min_amount);
                pstmt.executeUpdate();
                return 2;//"Record Inserted";
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;//"Unable to Insert";
            }
        }
        return 0;//Unable to connect with Database
    }

    public int insert(String discount_name, String discount_type, Double discount, int min_amount, String desc) {
        boolean driver_result = super.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description) values(?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, discount_name);
                pstmt.setString(2, discount_type);
                pstmt.setDouble(3, discount);
                pstmt.setInt(4, min_amount);
                pstmt.setString(5, desc);
                pstmt.executeUpdate();
                return 2;//"Record Inserted";
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;//"Unable to Insert";
            }
        }
        return 0;//Unable to connect with Database
    }

    public int insert(String discount_name, String discount_type, Double discount, int min_amount, String desc, int status) {
        boolean driver_result = super.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description,status) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, discount_name);
                pstmt.setString(2, discount_type);
                pstmt.setDouble(3, discount);
                pstmt.setInt(4, min_amount);
                pstmt.setString(5, desc);
                pstmt.setInt(6, status);
                pstmt.executeUpdate();
                return 2;//"Record Inserted";
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;//"Unable to Insert";
            }
        }
        return 0;//Unable to connect with Database
    }

    public ArrayList<Discount_Details> DisplayByMinAmount(int amount) {

        ArrayList<Discount_Details> Records = new ArrayList<>();
        Discount_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            //static flag telling callers whether the connection succeeded
            Discount_Details.hasRecord = true;

            try {
                String sql = "select * from Tmbin_Discount where min_amount <= ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, amount);
                rs = pstmt.executeQuery();
                while (rs.next()) {

                    //create an object of Discount details and pass jdbc row to it 
                    ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getInt(5));
                    //add this jdbc row to the ArrayList
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        }
        // set flag to false
        Discount_Details.hasRecord = false;
        Records.add(ad);
        return Records;

    }

    public ArrayList<Discount_Details> Display() {

        ArrayList<Discount_Details> Records = new ArrayList<>();
        Discount_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            //static flag telling callers whether the connection succeeded
            Discount_Details.hasRecord = true;

            try {
                rs = stmt.executeQuery("select * from Tmbin_Discount");
                while (rs.next()) {

                    //create an object of Discount details and pass jdbc row to it 
                    ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getString(6));
                    //add this jdbc row to the ArrayList
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        }
        // set flag to false
        Discount_Details.hasRecord = false;
        Records.add(ad);
        return Records;

    }

    public ArrayList<Discount_Details> DisplayforBill() {

        ArrayList<Discount_Details> Records = new ArrayList<>();
        Discount_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            //static flag telling callers whether the connection succeeded
            Discount_Details.hasRecord = true;

            try {
                rs = stmt.executeQuery("select * from Tmbin_Discount where status=1");
                while (rs.next()) {

                    //create an object of Discount details and pass jdbc row to it 
                    ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getString(6));
                    //add this jdbc row to the ArrayList
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        }
        // set flag to false
        Discount_Details.hasRecord = false;
        Records.add(ad);
        return Records;

    }
//to display all discounts except the one with discount_id 1

    public ArrayList<Discount_Details> DisplayExceptDefault() {

        ArrayList<Discount_Details> Records = new ArrayList<>();
        Discount_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            //static flag telling callers whether the connection succeeded
            Discount_Details.hasRecord = true;

            try {
                rs = stmt.executeQuery("select * from Tmbin_Discount where discount_id >1");
                while (rs.next()) {

                    //create an object of Discount details and pass jdbc row to it 
                    ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getString(6));
                    //add this jdbc row to the ArrayList
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        }
        // set flag to false
        Discount_Details.hasRecord = false;
        Records.add(ad);
        return Records;

    }

    public ArrayList<Discount_Details> DisplayAll() {

        ArrayList<Discount_Details> Records = new ArrayList<>();
        Discount_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            //static flag telling callers whether the connection succeeded
            Discount_Details.hasRecord = true;

            try {
                rs = stmt.executeQuery("select * from Tmbin_Discount");
                while (rs.next()) {

                    //create an object of Discount details and pass jdbc row to it 
                    ad = new Discount_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getInt(5), rs.getString(6), rs.getInt(7));
                    //add this jdbc row to the ArrayList
                    Records.add(ad);
                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }

        }
        // set flag to false
        Discount_Details.hasRecord = false;
        Records.add(ad);
        return Records;

    }

    public int Update(int discount_id, String discount_name, String discount_type, Double discount, int min_amount) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Discount set discount_name=?, discount_type=?,discount=?,min_amount=?  where discount_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, discount_name);
                pstmt.setString(2, discount_type);
                pstmt.setDouble(3, discount);
                pstmt.setInt(4, min_amount);
                pstmt.setInt(5, discount_id);
                pstmt.executeUpdate();

                return 2;//Record updated
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;//Unable to continue
            }
        }
        return 0;//Unable to Connect

    }

    public int Update(int discount_id, String discount_name, String discount_type, Double discount, int min_amount, String desc) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Discount set discount_name=?, discount_type=?,discount=?,min_amount=?,description=?  where discount_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, discount_name);
                pstmt.setString(2, discount_type);
                pstmt.setDouble(3, discount);
                pstmt.setInt(4, min_amount);
                pstmt.setString(5, desc);
                pstmt.setInt(6, discount_id);
                pstmt.executeUpdate();

                return 2;//Record updated
            } catch (Exception e) {
                e.printStackTrace();
                return 5;//Unable to continue
            }
        }
        return 0;//Unable to Connect

    }

    public int Update(int discount_id, String discount_name, String discount_type, Double discount, int min_amount, String desc, int status) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Discount set discount_name=?, discount_type=?,discount=?,min_amount=?,description=?,status=?  where discount_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, discount_name);
                pstmt.setString(2, discount_type);
                pstmt.setDouble(3, discount);
                pstmt.setInt(4, min_amount);
                pstmt.setString(5, desc);
                pstmt.setInt(6, status);
                pstmt.setInt(7, discount_id);
                pstmt.executeUpdate();

                return 2;//Record updated
            } catch (Exception e) {
                e.printStackTrace();
                return 5;//Unable to continue
            }
        }
        return 0;//Unable to Connect

    }

    public int Delete(int discount_id) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Discount where discount_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, discount_id);
                pstmt.executeUpdate();
                return 2;//"Record Deleted";
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;//"Unable to Delete";
            }
        }
        return 0;//Unable to connect with Database
    }

}
