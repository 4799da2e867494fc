/*
 * Holds one city: an int id, a name, and its latitude and longitude kept as strings, with a getter
 * and setter for each.
 */
package com.lanratra.weatherupdate;

public class City {

    int _id;
    String _name;
    String _lat;
    /**
     * Both coordinates stay text; the map screens convert them with Double.parseDouble, so they
     * must hold plain decimal numbers.
     */
    String _long;

    // Empty constructor
    public City(){

    }
    // constructor
    public City(int id, String name, String lat,String longi)
    {
        this._id = id;
        this._name = name;
        this._lat = lat;
        this._long = longi;
    }
    /**
     * Leaves _id at 0; a City with id 0 falls to the blue default colour on the map screens.
     */
    public City(String name, String lat,String longi)
    {
        this._name = name;
        this._lat = lat;
        this._long = longi;
    }
    // getting ID
    public int getCTID(){
        return this._id;
    }

    // setting id
    public void setCTID(int id){
        this._id = id;
    }

    // getting name
    public String getCityName(){
        return this._name;
    }

    // setting name
    public void setCityName(String city){
        this._name = city;
    }
    // getting latitude
    public String getLat(){
        return this._lat;
    }

    // setting latitude
    public void setLat(String lat){
        this._lat = lat;
    }
    // getting longitude
    public String getLong(){
        return this._long;
    }

    // setting longitude
    public void setLong(String longi){
        this._long = longi;
    }




}
