package Report;

import java.io.File;
import java.util.ArrayList;

import pojo.DeliveryBoy_Details;

/**
 * Writes the delivery boy list to a PDF chosen through a save dialog, in the layout of TaxReport,
 * with the columns of the delivery boy Excel export.
 */
public class DeliveryBoyReport {

	public void createpdf(ArrayList<DeliveryBoy_Details> list) {
		File file = ListPdf.choose("DBoy_Report_");
		if (file != null) {
			write(file, list);
		}
	}

	void write(File file, ArrayList<DeliveryBoy_Details> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		for (DeliveryBoy_Details b : list) {
			rows.add(new String[] { b.getName(), b.getMobile(), b.getAddress(), b.getCity(),
					"" + b.getDate_of_jion(), "" + b.getSalary(), b.getShift(), b.getIs_active() });
		}
		ListPdf.write(file, "Delivery Boy", "DELIVERY BOY MANAGEMENT",
				new float[] { 0.8f, 1.8f, 1.6f, 2.2f, 1.4f, 1.5f, 1.1f, 0.9f, 1.1f },
				new String[] { "Sr.no", "Name", "Mobile", "Address", "City", "Date of Join", "Salary", "Shift", "Status" },
				rows);
	}
}
