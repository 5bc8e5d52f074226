package Report;

import java.io.File;
import java.util.ArrayList;

import pojo.Customer_Details;

/**
 * Writes the customer list to a PDF chosen through a save dialog, in the layout of TaxReport.
 */
public class CustomerReport {

	public void createpdf(ArrayList<Customer_Details> list) {
		File file = ListPdf.choose("Customer_Report_");
		if (file != null) {
			write(file, list);
		}
	}

	void write(File file, ArrayList<Customer_Details> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		for (Customer_Details c : list) {
			rows.add(new String[] { c.getName(), c.getMobile(), c.getEmail(), c.getBusiness_name(), c.getAddress(),
					c.getGst_no() });
		}
		ListPdf.write(file, "Customer", "CUSTOMER MANAGEMENT", new float[] { 0.8f, 2f, 1.7f, 2.4f, 1.8f, 2.4f, 1.7f },
				new String[] { "Sr.no", "Name", "Mobile", "Mail", "Business", "Address", "GST" }, rows);
	}
}
