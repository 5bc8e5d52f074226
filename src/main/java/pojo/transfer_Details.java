/*
 * Holds one bank deposit of counted cash, set once by its constructors and then only read. The
 * shorter constructor leaves bankname null. The longer one calls the shorter one first and then
 * adds the name, so every count and the bank id are assigned the same way in both.
 */
package pojo;

import java.sql.Date;

/**
 * Counted cash deposited to a bank: the same counts as a daily cash row, with the bank id and,
 * when read joined with Bank, the bank name.
 */
public class transfer_Details {
	private int id;
	private Date date;
	private double totalamount;
	private int twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin, fivecoin, twocoin, onecoin;
	/**
	 * Id of the receiving bank; nothing here looks the name up from it.
	 */
	private int bankid;
	private String bankname;

	public transfer_Details(int id, Date date, double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty,
			int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin, int bankid) {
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
		this.bankid = bankid;
	}

	public transfer_Details(int id, Date date, double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty,
			int twenty, int ten, int tencoin, int fivecoin, int twocoin, int onecoin, int bankid, String bankname) {
		// Delegating keeps the fifteen shared assignments in one place, so a field added there
		// reaches both constructors.
		this(id, date, totalamount, twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin, fivecoin, twocoin, onecoin,
				bankid);
		this.bankname = bankname;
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
	public int getBankid() { return bankid; }
	/**
	 * Null when the object was built with the shorter constructor.
	 */
	public String getBankname() { return bankname; }
}
