/*
 * Flat mutable record of 42 String fields, each with a plain getter and setter that store and
 * return the value unchanged; GongJiJinDataInfo holds a list of these in body. No field is parsed,
 * trimmed, validated or defaulted here. A getter returns null for anything never set, and
 * otherwise exactly the text it was given. Any numeric, date or status meaning has to be applied
 * by the code that reads these values.
 */
package com.midanor.dtdataengine.bean;

public class GongJiJinInfo {
    private String note;
    private String flag;
    /**
     * Like every field here, fixedsavebal is text. A reader that converts it with new
     * BigDecimal(s) gets NumberFormatException for an empty or non-numeric string and
     * NullPointerException for null, so both cases need handling before any arithmetic.
     */
    private String fixedsavebal;
    /**
     * Held as text, corpacno keeps its characters exactly, including leading zeros that a numeric
     * type would drop: "007" stays "007" rather than becoming 7.
     */
    private String corpacno;
    private String acbooknum;
    /**
     * The field and its accessors use the name Stringe as written, so getStringe and setStringe
     * are the only way to reach it.
     */
    private String Stringe;
    /**
     * amt is text, so adding several amt values needs each one parsed first. String + concatenates
     * instead: "10" + "5" gives "105".
     */
    private String amt;
    private String custacno;
    private String acculistid;
    private String bal;
    private String acid;
    private String bankid;
    private String r;
    private String demandsavebal;
    private String cancelacbooknum;
    /**
     * acdate is stored as given, without any format check. compareTo on two such strings orders
     * them character by character, so "9" sorts after "10" unless both strings share one
     * fixed-width layout.
     */
    private String acdate;
    private String busidetailtype;
    private String bankname;
    private String custname;
    /**
     * savemonth and lastsavemonth are independent strings, and no rule here keeps one before or
     * after the other.
     */
    private String savemonth;
    private String corpname;
    private String lastsavemonth;
    private String monthinco;
    private String orderno;
    private String custdept;
    private String operdate;
    /**
     * custperc, corpperc and alloperc are separate texts; nothing here checks that they add up or
     * relate to any amount field.
     */
    private String custperc;
    private String channeltype;
    private String alloperc;
    private String corpperc;
    private String custacstat;
    private String accuamt;
    /**
     * drawcardflag, cardflag and flag are strings, not booleans, so test them with equals against
     * the expected text. Using == compares references and can be false even for equal text.
     */
    private String drawcardflag;
    private String accucardno;
    /**
     * cardstat, custacstat and custtrusstat are also plain text. A new value from the source needs
     * no change here, but any reader that switches on them must handle unknown text.
     */
    private String cardstat;
    private String accubankid;
    private String cardflag;
    private String alloamt;
    private String custid;
    private String agentcorpno;
    private String custtrusstat;
    /**
     * sumamt is stored separately from amt, accuamt and alloamt; nothing here computes it from
     * them or keeps it consistent with them.
     */
    private String sumamt;
    /**
     * Setters accept null and empty strings and overwrite the previous value without checks, so
     * setting a field twice keeps only the last value.
     */
    public void setNote(String note){
        this.note = note;
    }
    public String getNote(){
        return this.note;
    }
    public void setFlag(String flag){
        this.flag = flag;
    }
    public String getFlag(){
        return this.flag;
    }
    public void setFixedsavebal(String fixedsavebal){
        this.fixedsavebal = fixedsavebal;
    }
    public String getFixedsavebal(){
        return this.fixedsavebal;
    }
    public void setCorpacno(String corpacno){
        this.corpacno = corpacno;
    }
    public String getCorpacno(){
        return this.corpacno;
    }
    public void setAcbooknum(String acbooknum){
        this.acbooknum = acbooknum;
    }
    public String getAcbooknum(){
        return this.acbooknum;
    }
    public void setStringe(String Stringe){
        this.Stringe = Stringe;
    }
    public String getStringe(){
        return this.Stringe;
    }
    public void setAmt(String amt){
        this.amt = amt;
    }
    public String getAmt(){
        return this.amt;
    }
    public void setCustacno(String custacno){
        this.custacno = custacno;
    }
    public String getCustacno(){
        return this.custacno;
    }
    public void setAcculistid(String acculistid){
        this.acculistid = acculistid;
    }
    public String getAcculistid(){
        return this.acculistid;
    }
    public void setBal(String bal){
        this.bal = bal;
    }
    public String getBal(){
        return this.bal;
    }
    public void setAcid(String acid){
        this.acid = acid;
    }
    public String getAcid(){
        return this.acid;
    }
    public void setBankid(String bankid){
        this.bankid = bankid;
    }
    public String getBankid(){
        return this.bankid;
    }
    public void setR(String r){
        this.r = r;
    }
    public String getR(){
        return this.r;
    }
    public void setDemandsavebal(String demandsavebal){
        this.demandsavebal = demandsavebal;
    }
    public String getDemandsavebal(){
        return this.demandsavebal;
    }
    public void setCancelacbooknum(String cancelacbooknum){
        this.cancelacbooknum = cancelacbooknum;
    }
    public String getCancelacbooknum(){
        return this.cancelacbooknum;
    }
    public void setAcdate(String acdate){
        this.acdate = acdate;
    }
    public String getAcdate(){
        return this.acdate;
    }
    public void setBusidetailtype(String busidetailtype){
        this.busidetailtype = busidetailtype;
    }
    public String getBusidetailtype(){
        return this.busidetailtype;
    }
    public void setBankname(String bankname){
        this.bankname = bankname;
    }
    public String getBankname(){
        return this.bankname;
    }
    public void setCustname(String custname){
        this.custname = custname;
    }
    public String getCustname(){
        return this.custname;
    }
    public void setSavemonth(String savemonth){
        this.savemonth = savemonth;
    }
    public String getSavemonth(){
        return this.savemonth;
    }

    /**
     * From here on each getter comes before its setter. The order is only layout, and each pair
     * still reads and writes just its own field.
     */
    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getLastsavemonth() {
        return lastsavemonth;
    }

    public void setLastsavemonth(String lastsavemonth) {
        this.lastsavemonth = lastsavemonth;
    }

    public String getMonthinco() {
        return monthinco;
    }

    public void setMonthinco(String monthinco) {
        this.monthinco = monthinco;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getCustdept() {
        return custdept;
    }

    public void setCustdept(String custdept) {
        this.custdept = custdept;
    }

    public String getOperdate() {
        return operdate;
    }

    public void setOperdate(String operdate) {
        this.operdate = operdate;
    }

    public String getCustperc() {
        return custperc;
    }

    public void setCustperc(String custperc) {
        this.custperc = custperc;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getAlloperc() {
        return alloperc;
    }

    public void setAlloperc(String alloperc) {
        this.alloperc = alloperc;
    }

    public String getCorpperc() {
        return corpperc;
    }

    public void setCorpperc(String corpperc) {
        this.corpperc = corpperc;
    }

    public String getCustacstat() {
        return custacstat;
    }

    public void setCustacstat(String custacstat) {
        this.custacstat = custacstat;
    }

    public String getAccuamt() {
        return accuamt;
    }

    public void setAccuamt(String accuamt) {
        this.accuamt = accuamt;
    }

    public String getDrawcardflag() {
        return drawcardflag;
    }

    public void setDrawcardflag(String drawcardflag) {
        this.drawcardflag = drawcardflag;
    }

    public String getAccucardno() {
        return accucardno;
    }

    public void setAccucardno(String accucardno) {
        this.accucardno = accucardno;
    }

    public String getCardstat() {
        return cardstat;
    }

    public void setCardstat(String cardstat) {
        this.cardstat = cardstat;
    }

    public String getAccubankid() {
        return accubankid;
    }

    public void setAccubankid(String accubankid) {
        this.accubankid = accubankid;
    }

    public String getCardflag() {
        return cardflag;
    }

    public void setCardflag(String cardflag) {
        this.cardflag = cardflag;
    }

    public String getAlloamt() {
        return alloamt;
    }

    public void setAlloamt(String alloamt) {
        this.alloamt = alloamt;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getAgentcorpno() {
        return agentcorpno;
    }

    public void setAgentcorpno(String agentcorpno) {
        this.agentcorpno = agentcorpno;
    }

    public String getCusttrusstat() {
        return custtrusstat;
    }

    public void setCusttrusstat(String custtrusstat) {
        this.custtrusstat = custtrusstat;
    }

    public String getSumamt() {
        return sumamt;
    }

    public void setSumamt(String sumamt) {
        this.sumamt = sumamt;
    }
}
