/*
 * Holds one vendor that is built empty and then filled in one call by setValues, which overwrites
 * all eight fields at once. Until setValues runs, every getter returns null.
 */
package pojo;

/**
 * A row of Tmbin_Vendor. The id is kept as text, as the Vendor model hands it over.
 */
public class Vendor_Details {
	private String id;
	private String name;
	private String mobile;
	private String email;
	private String business_name;
	private String address;
	private String gst_no;
	private String description;

	/**
	 * Static, so the flag is shared by every vendor instance rather than kept per row.
	 */
	public static boolean hasRecord = false;

	/**
	 * Takes no arguments, so an instance can exist before its row values are known.
	 */
	public Vendor_Details() {
	}

	public void setValues(String id, String name, String mobile, String email, String business_name, String address,
			String gst_no, String description) {
		this.id = id;
		this.name = name;
		this.mobile = mobile;
		this.email = email;
		this.business_name = business_name;
		this.address = address;
		this.gst_no = gst_no;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getBusiness_name() {
		return business_name;
	}

	public String getAddress() {
		return address;
	}

	public String getGst_no() {
		return gst_no;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		// Returns the person's name, not business_name, and gives null before setValues has run.
		return name;
	}
}
