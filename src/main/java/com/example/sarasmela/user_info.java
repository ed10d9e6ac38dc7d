package com.example.sarasmela;

public class user_info {
    public static String user_id;
    public static String user_nm;
    public static String utype;
    public static int active;

    //indicator whether user already login (not log off)
    public static int ind=0;     //zero indicate log off
}
