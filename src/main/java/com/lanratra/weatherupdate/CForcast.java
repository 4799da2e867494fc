/*
 * Holds one forecast entry as fifteen string values and an int id, with a getter and setter for
 * each. Nothing is parsed or checked: each value is kept exactly as passed, so numbers such as
 * temperatures or pressure stay text in whatever format the caller supplied. Either constructor
 * fills all fifteen strings in one call, and later setters replace single values. A field never
 * assigned reads back as null, or 0 for the id.
 */
package com.lanratra.weatherupdate;

public class CForcast {

    /**
     * Fields have package access, so classes in this package can read or write them directly and
     * skip the accessors. The id stays 0 unless the first constructor or setFCID sets it.
     */
    int _id;
    /**
     * Holds the daynum argument as text; no range or format is enforced.
     */
    String  _daynum;
    String  _sunrise;
    String  _sunset;
    String  _date;
    String  _maxt;
    String  _mint;
    String  _feelslike;
    String  _humidity;
    String  _pressure;
    String  _temp;
    String  _time;
    String  _weatherdesc;
    String  _weathericon;
    String  _wind;
    /**
     * The place this entry belongs to, passed as the last constructor argument; it is null after
     * the empty constructor until setAddress runs.
     */
    String  _address;


    // Empty constructor
    public CForcast(){

    }
    // constructor
    public CForcast(int id,String daynum,String sunrise,String sunset, String date, String maxt,String mint,String feelslike,String humidity,String pressure,String temp,String time,String weatherdesc,String weathericon,String wind,String address)
    {
        // All arguments are Strings, so swapping two still compiles. Keep the order daynum,
        // sunrise, sunset, date, maxt, mint, feelslike, humidity, pressure, temp, time, weatherdesc,
        // weathericon, wind, address.
        this._id = id;
        this._daynum=daynum;
        this._sunrise=sunrise;
        this._sunset=sunset;
        this._date = date;
        this._maxt=maxt;
        this._mint=mint;
        this._feelslike = feelslike;
        this._humidity= humidity;
        this._pressure = pressure;
        this._temp = temp;
        this._time = time;
        this._weatherdesc = weatherdesc;
        this._weathericon = weathericon;
        this._wind = wind;
        this._address = address;
    }
    /**
     * Takes the same fifteen strings in the same order as the constructor above but no id, so _id
     * keeps its default 0; two entries built this way cannot be told apart by getFCID.
     */
    public CForcast(String daynum,String sunrise,String sunset, String date, String maxt,String mint,String feelslike,String humidity,String pressure,String temp,String time,String weatherdesc,String weathericon,String wind,String address)
    {
        this._daynum=daynum;
        this._sunrise=sunrise;
        this._sunset=sunset;
        this._date = date;
        this._maxt=maxt;
        this._mint=mint;
        this._feelslike = feelslike;
        this._humidity= humidity;
        this._pressure = pressure;
        this._temp = temp;
        this._time = time;
        this._weatherdesc = weatherdesc;
        this._weathericon = weathericon;
        this._wind = wind;
        this._address = address;
    }
// getting ID
    public int getFCID(){
               // Returns 0 for an entry built without an id and never passed to setFCID.
               return this._id; }
//setting id
    public void setFCID(int id){
                this._id = id; }
//getting daynum
    public String getDaynum(){
                return this._daynum;}
//setting daynum
    public void setDaynum(String daynum){
                // Setters store the reference as given, null included, with no validation or
                // trimming; the same holds for every setter below.
                this._daynum = daynum;}
//getting getSunrise
    public String getSunrise(){
                return this._sunrise;}
//setting getSunrise
    public void setSunrise(String sunrise){
                this._sunrise = sunrise;}
//getting getSunset
    public String getSunset(){
                return this._sunset;}
//setting getSunset
    public void setSunset(String sunset){
                this._sunset = sunset;}
//getting getDate
    public String getDate() {
                return this._date; }
//setting getDate
    public void setDate(String Date){
                this._date = Date;}
//getting getMaxtemp
    public String getMaxtemp() {
                // Returns the value the constructors receive as maxt; the accessor pair calls it
                // Maxtemp.
                return this._maxt;}
//setting getMaxtemp
    public  void setMaxtemp(String Maxtemp){
                this._maxt=Maxtemp; }
//getting getMintemp
    public String getMintemp() {
                return this._mint;}
//setting getMintemp
    public  void setMintemp(String Mintemp){
                this._mint=Mintemp;}

    //getting getFeelslike
    public String getFeelslike(){
                return this._feelslike;}
    //setting getFeelslike
    public void setFeelslike(String Feelslike){
                this._feelslike = Feelslike;
            }
    //getting getHumidity
    public String getHumidity(){
                return this._humidity;}
    //setting getHumidity
    public void setHumidity(String Humidity){
                this._humidity = Humidity;
            }
    //getting getPressure
    public String getPressure(){
                return this._pressure;
            }
    //setting getPressure
    public void setPressure(String Pressure){
                this._pressure = Pressure;
            }
    //getting getTemp
    public String getTemp(){
                return this._temp;
            }
    //setting getTemp
    public void setTemp(String Temp){
                this._temp = Temp;
            }
    //getting getTime
    public String getTime(){
                return this._time;
            }
    //setting getTime
    public void setTime(String Time){
                this._time = Time;
            }
    //getting getWeatherDes
    public String getWeatherDes(){
                // Returns the text given as weatherdesc; the accessors shorten the name to
                // WeatherDes.
                return this._weatherdesc;}
    //setting getWeatherDes
    public void setWeatherDes(String WeatherDes){
                this._weatherdesc = WeatherDes;
            }
    //getting getWeatherIcon
    public String getWeatherIcon(){
                // Returns the icon value as a plain string; nothing in this class turns it into an
                // image.
                return this._weathericon;}
    //setting getWeatherIcon
    public void setWeatherIcon(String Weathericon){
                this._weathericon = Weathericon;
            }
    //getting getWind
    public String getWind(){
                return this._wind;}
    //setting getWind
    public void setWind(String Wind){
                this._wind = Wind;
            }

    /**
     * Returns null for an entry made with the empty constructor until setAddress is called.
     */
    public String getAddress(){
        return this._address;
    }
    //setting getAddress
    public void setAddress(String address){
        this._address = address;
    }
}
