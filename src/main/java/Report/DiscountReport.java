package Report;

import java.io.File;
import java.util.ArrayList;

import pojo.Discount_Details;

/**
 * Writes the discount list to a PDF chosen through a save dialog, in the layout of TaxReport.
 */
public class DiscountReport {

	public static void createpdf(ArrayList<Discount_Details> list) {
		File file = ListPdf.choose("Discount_Report_");
		if (file != null) {
			write(file, list);
		}
	}

	static void write(File file, ArrayList<Discount_Details> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		for (Discount_Details d : list) {
			rows.add(new String[] { d.getDiscount_name(), d.getDiscount_type(), "" + d.getDiscount(),
					"" + d.getMin_maount(), d.getDesc() });
		}
		ListPdf.write(file, "Discount", "DISCOUNT MANAGEMENT", new float[] { 0.9f, 2.4f, 1.5f, 1.3f, 1.5f, 3f },
				new String[] { "Sr.no", "Name", "Type", "Discount", "Min. Amount", "Desc" }, rows);
	}
}
