/*
 * Holds one record of housing-fund account data as a plain mutable object. Each of the thirty-one
 * private fields has a public getter and a setter that stores the given value unchanged, with no
 * checks, conversion or links between fields. Nothing is computed here: values go in through
 * setters and come out through getters, in any order. Until a setter runs, String fields read as
 * null, int fields as 0 and bal as 0.0.
 */
package com.midanor.dtdataengine.bean;

/**
 * The class declares no constructor, so only the implicit no-argument one exists, and it does not
 * implement Serializable.
 */
public class SECFundBean {

    private String custdept; // 缴存单位
    private String custacstat; //缴存状态
    private String channeltype; // 渠道类型
    private String agentcorpno; // 代理单位账户

    private String accubankid; // 公积金存管银行ID
    private String idcard; // 身份证号码
    private String orderno; //业务流水号
    private String userid; // 用户ID
    private String accucardno; // 银行卡号
    private String drawcardflag; // 可提取银行卡标志 Y:有可提取银行卡，N:没有
    private String cardstat; // 银行卡状态
    /**
     * alloamt and the other amounts except bal are int, so they hold whole numbers only; a source
     * value such as 1500.50 must be converted before setAlloamt, while setBal keeps the fraction.
     */
    private int alloamt; //可提取公积金余额
    private String custacno; // 公积金账号
    private String custtrusstat; //公积金冻结信息
    private double bal; // 公积金账户余额
    private int alloperc; //公积金月缴存额缴存比例
    private String custid; // 客户ID
    private String cardflag;
    private int monthinco; // 公积金月应缴存额
    private String corpacno; // 公司公积金账号
    private int sumamt; // 公司公积金余额
    /**
     * An int that defaults to 0, so a record whose setId never ran looks the same as one set to 0.
     */
    private int id; // 公积金ID
    private String corpname; // 公司名称
    private String bankname; // 公积金存管银行
    /**
     * operdate, lastsavemonth and createat are raw strings with no date format parsed or checked,
     * so sorting or comparing them as text only gives date order if every value uses the same
     * fixed-width format.
     */
    private String operdate; //最后一次存缴日期
    private String lastsavemonth; // 最后一次存款期
    private String createat; // 创建时间
    private String custname; // 客户名字
    private int accuamt; //公司月应缴存额
    private int corpperc; //公司月应缴存额缴存比例
    /**
     * The three percentage fields are stored apart from the amounts: setting custperc to 12 leaves
     * monthinco, accuamt and every other field unchanged, because no code here derives one value
     * from another.
     */
    private int custperc; //个人月应缴存额缴存比例

    public String getCustdept() {
        return custdept;
    }

    /**
     * Each setter keeps the caller's reference and replaces the previous value; a later call
     * overwrites it without merging.
     */
    public void setCustdept(String custdept) {
        this.custdept = custdept;
    }

    public String getCusttrusstat() {
        return custtrusstat;
    }

    public void setCusttrusstat(String custtrusstat) {
        this.custtrusstat = custtrusstat;
    }

    public String getCustacstat() {
        return custacstat;
    }

    public void setCustacstat(String custacstat) {
        this.custacstat = custacstat;
    }

    public String getAgentcorpno() {
        return agentcorpno;
    }

    public void setAgentcorpno(String agentcorpno) {
        this.agentcorpno = agentcorpno;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getAccubankid() {
        return accubankid;
    }

    public void setAccubankid(String accubankid) {
        this.accubankid = accubankid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccucardno() {
        return accucardno;
    }

    public void setAccucardno(String accucardno) {
        this.accucardno = accucardno;
    }

    public String getDrawcardflag() {
        return drawcardflag;
    }

    /**
     * Stores any string as given, including null, lowercase or values other than the Y and N noted
     * on the field.
     */
    public void setDrawcardflag(String drawcardflag) {
        this.drawcardflag = drawcardflag;
    }

    public String getCardstat() {
        return cardstat;
    }

    public void setCardstat(String cardstat) {
        this.cardstat = cardstat;
    }

    public int getAlloamt() {
        return alloamt;
    }

    public void setAlloamt(int alloamt) {
        this.alloamt = alloamt;
    }

    public String getCustacno() {
        return custacno;
    }

    public void setCustacno(String custacno) {
        this.custacno = custacno;
    }

    public double getBal() {
        return bal;
    }

    /**
     * bal is the only floating-point amount, so sums built from it can carry binary rounding; for
     * example, 0.1 plus 0.2 yields 0.30000000000000004.
     */
    public void setBal(double bal) {
        this.bal = bal;
    }

    public int getAlloperc() {
        return alloperc;
    }

    public void setAlloperc(int alloperc) {
        this.alloperc = alloperc;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCardflag() {
        return cardflag;
    }

    public void setCardflag(String cardflag) {
        this.cardflag = cardflag;
    }

    public int getMonthinco() {
        return monthinco;
    }

    public void setMonthinco(int monthinco) {
        this.monthinco = monthinco;
    }

    public String getCorpacno() {
        return corpacno;
    }

    public void setCorpacno(String corpacno) {
        this.corpacno = corpacno;
    }

    public int getSumamt() {
        return sumamt;
    }

    public void setSumamt(int sumamt) {
        this.sumamt = sumamt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getOperdate() {
        return operdate;
    }

    public void setOperdate(String operdate) {
        this.operdate = operdate;
    }

    public String getLastsavemonth() {
        return lastsavemonth;
    }

    public void setLastsavemonth(String lastsavemonth) {
        this.lastsavemonth = lastsavemonth;
    }

    public String getCreateat() {
        return createat;
    }

    public void setCreateat(String createat) {
        this.createat = createat;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public int getAccuamt() {
        return accuamt;
    }

    public void setAccuamt(int accuamt) {
        this.accuamt = accuamt;
    }

    public int getCorpperc() {
        return corpperc;
    }

    public void setCorpperc(int corpperc) {
        this.corpperc = corpperc;
    }

    public int getCustperc() {
        return custperc;
    }

    public void setCustperc(int custperc) {
        this.custperc = custperc;
    }
}
