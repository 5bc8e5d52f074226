package Validation;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * Finds the hardware address of the first network interface that has one, and gives a hash of it
 * for the activation request.
 */
public class MacAddress1 {

    private String mac = "";

    /** The address as AA-BB-CC-DD-EE-FF, or "" when no interface has one. */
    public String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = ni.getHardwareAddress();
                if (hw != null && hw.length > 0 && !ni.isLoopback()) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hw) {
                        sb.append(sb.length() > 0 ? "-" : "").append(String.format("%02X", b));
                    }
                    mac = sb.toString();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /** SHA-256 of the address found by getMac() in hex; "" when none was found. Never null. */
    public String getMacAddress() {
        if (mac.isEmpty()) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(mac.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }
}
