/*
 * Holds one cash count: a total, the count of each note and coin, and a type. Every value is set
 * once by the constructor and only read afterwards, so changing a count means building a new
 * object.
 */
package pojo;

import java.sql.Date;

/**
 * One cash count: the total and the number of each note (2000 to 10) and coin (10 to 1), with its
 * type, Opening or Closing.
 */
public class dailycash_Details {
	private int id;
	private Date date;
	/**
	 * Stored as given, and nothing here checks it against the counts; for example, 2 twok and 3
	 * ten add up to 4030 only if the caller worked the total out that way.
	 */
	private double totalamount;
	private int twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin, fivecoin, twocoin, onecoin;
	private String type;

	public dailycash_Details(int id, Date date, double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty,
			int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin, String type) {
		this.id = id;
		this.date = date;
		this.totalamount = totalamount;
		this.twok = twok;
		this.fiveh = fiveh;
		this.twoh = twoh;
		this.oneh = oneh;
		this.fifty = fifty;
		this.twenty = twenty;
		this.ten = ten;
		this.tencoin = tencoin;
		this.fivecoin = fivecoin;
		this.twocoin = twocoin;
		this.onecoin = onecoin;
		this.type = type;
	}

	public int getId() { return id; }
	public Date getDate() { return date; }
	public double getTotalamount() { return totalamount; }
	public int getTwok() { return twok; }
	public int getFiveh() { return fiveh; }
	public int getTwoh() { return twoh; }
	public int getOneh() { return oneh; }
	public int getFifty() { return fifty; }
	public int getTwenty() { return twenty; }
	public int getTen() { return ten; }
	public int getTencoin() { return tencoin; }
	public int getFivecoin() { return fivecoin; }
	public int getTwocoin() { return twocoin; }
	public int getOnecoin() { return onecoin; }
	public String getType() { return type; }
}
