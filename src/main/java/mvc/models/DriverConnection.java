/*
 * Holds the H2 database connection shared by the model classes, along with helpers to open it,
 * start or stop a TCP server, close it and zip the database files into a backup. con is static, so
 * whichever instance last called Connect_Driver or startMethod decides the connection that all
 * subclasses see, while stmt, rs and pstmt belong to each instance. The database lives in
 * Database/my under the user's home directory, and close and backupData work on files in that
 * folder.
 */
package mvc.models;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.h2.tools.Backup;
import org.h2.tools.Server;

public class DriverConnection {

    /**
     * Static and replaced on every connect, so a subclass that closes it affects every other
     * instance.
     */
    public static Connection con;
    public Statement stmt;
    public ResultSet rs = null;
    public PreparedStatement pstmt;
    public String sql = null;
    /**
     * Set only by startMethod; stopServer relies on it being non-null.
     */
    static Server server = null;

    /**
     * Starts an H2 TCP server and connects through it instead of in embedded mode. Errors are only
     * printed or logged, so on failure con and stmt keep whatever values they had before.
     */
    public void startMethod() {
        try {
            server = Server.createTcpServer().start(); // local connections only
            Class.forName("org.h2.Driver").newInstance();

            con = DriverManager.getConnection("jdbc:h2:tcp://localhost/~/Database/my;AUTO_SERVER=TRUE", "", "");

            stmt = con.createStatement();
        } catch (SQLException ex) {
            // print detailed error message
            ex.printStackTrace();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DriverConnection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DriverConnection.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DriverConnection.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public boolean Connect_Driver() {
        try {
            Class.forName("org.h2.Driver").newInstance();
            // AUTO_SERVER=TRUE lets H2 share the database file with other processes that open it
            // the same way. Any failure, including a missing driver class, yields false.
            con = DriverManager.getConnection("jdbc:h2:~/Database/my;AUTO_SERVER=TRUE", "", "");
            stmt = con.createStatement();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the shared connection, then deletes my.trace.db from the database folder; only
     * SQLException is caught.
     */
    public static void close() {
        try {
            System.err.println("mvc.models.DriverConnection.close()");
            if (con != null) con.close();
            // remove the trace file left by the database
            String homeDir = System.getProperty("user.home");
            File file = new File(homeDir + "/Database/my.trace.db");
            System.out.println("File Exist:" + file.exists());
            if (file.exists()) {
                file.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void stopServer() {
        try {
            // Asks the server at its own URL to shut down with force false and all true, then also
            // stops the local Server object.
            Server.shutdownTcpServer(server.getURL(), "", false, true);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        server.stop();
    }

    public static void backupData() {
        try {
            System.out.println("mvc.models.DriverConnection.backupData()");
            String homeDir = System.getProperty("user.home");
            System.getProperty("user.home");
            File file
                    = new File(homeDir + "/Database/");
            File backupFile
                    = new File(homeDir + "/Database/backup.zip");
            File db
                    = new File(homeDir + "/Database/my.mv.db");

            String dbFolder = file.getCanonicalPath();
            String backupfileName = backupFile.getCanonicalPath();
            String dbName = db.getCanonicalPath();

            System.out.println("DB Folder:" + dbFolder);
            System.out.println("\nFile:" + backupfileName);
            System.out.println("\n DB :" + dbName);

            // Packs the files of database my in dbFolder into backup.zip; dbName is only printed.
            Backup.execute(backupfileName, dbFolder, "my", false);

        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
