/*
 * Holds one current-weather reading as nine unparsed strings and an int id. The strings are
 * temperature, day and month, feels-like, humidity, wind speed, observation time, a condition or
 * pressure value, an image URL and an address. Map and Map2 get these readings as a list from the
 * database handler and join each one to a City by matching the address against the city name.
 */
package com.lanratra.weatherupdate;

public class Current {
    int _id;
    String _daymonth;
    String _temp;
    String _feelslike;
    String _humidity;
    String _windspeed;
    String _obtime;
    String _condpressure;
    String _imgurl;
    /**
     * Acts as the join key to City names on the map screens, so it must be non-null and spelled
     * exactly like the name, case included.
     */
    String _address;

    // Empty constructor
    public Current(){

    }
    // constructor
    public Current(int id,String Temp,String daymonth,String feelslike,String humidity,String obtime, String windspeed,String condpressure,String imgurl,String address)
    {
        // Argument order differs from field order: temperature comes before day and month, and
        // observation time before wind speed, so a swap still compiles.
        this._id = id;
        this._temp = Temp;
        this._daymonth = daymonth;
        this._feelslike = feelslike;
        this._humidity = humidity;
        this._obtime = obtime;
        this._windspeed=windspeed;
        this._condpressure = condpressure;
        this._imgurl = imgurl;
        this._address = address;
    }
    /**
     * Same argument order as above without an id, so _id keeps its default 0.
     */
    public Current(String Temp,String daymonth,String feelslike,String humidity,String obtime, String windspeed,String condpressure,String imgurl,String address)
    {
        this._temp = Temp;
        this._daymonth = daymonth;
        this._feelslike = feelslike;
        this._humidity = humidity;
        this._obtime = obtime;
        this._windspeed=windspeed;
        this._condpressure = condpressure;
        this._imgurl = imgurl;
        this._address = address;
    }
    // getting ID
    public int getCUID(){
        return this._id;
    }

    // setting id
    public void setCUID(int id){
        this._id = id;
    }

    // getting temperature
    public String gettemp(){
        // The map screens place this string in a marker snippet as-is; a null here shows there as
        // the text null.
        return this._temp;
    }

    // setting temperature
    public void settemp(String temp){
        this._temp = temp;
    }
    // getting day and month
    public String getDayMonth(){
        return this._daymonth;
    }

    // setting day and month
    public void setDayMonth(String daymonth){
        this._daymonth = daymonth;
    }
    // getting feels-like temperature
    public String getFeelslike(){
        return this._feelslike;
    }

    // setting feels-like temperature
    public void setFeelslike(String feelslike){
        this._feelslike = feelslike;
    }
    // getting humidity
    public String getHumidity(){
        return this._humidity;
    }

    // setting humidity
    public void setHumidity(String humidity){
        this._humidity = humidity;
    }
    // getting observation time
    public String getObsTime(){
        return this._obtime;
    }

    // setting observation time
    public void setObsTime(String obt){
        this._obtime = obt;
    }
    // getting wind speed
    public String getWindSpeed(){
        return this._windspeed;
    }

    // setting wind speed
    public void setWindSpeed(String ws){
        this._windspeed = ws;
    }
    // getting condition / pressure
    public String getCondPress(){
        return this._condpressure;
    }

    // setting condition / pressure
    public void setCondPress(String cp){
        this._condpressure = cp;
    }

    /**
     * Returned as stored; this class does not check that it is a well-formed URL.
     */
    public String getImgUrl(){
        return this._imgurl;
    }
    public void setImgUrl(String imgurl){
        this._imgurl=imgurl;
    }
    public void setAddress(String address){
        this._address=address;
    }

    public String getAddress(){
        return  this._address;
    }
}
