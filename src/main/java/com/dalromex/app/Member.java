/*
 * Plain data holder for a member's profile; MainActivity fills it from service JSON and Facebook
 * login details.
 */
package com.dalromex.app;

public class Member {
     public int Id;
     public String Name;
     public String Surname;
     public String Password;
     public String BirthDate;
     public String Email;
     public String Msisdn;
     public int CityId;
     public String Gender;
     public String NickName;
     public String SocialMediaUserId;
     public String IsActive;
}
