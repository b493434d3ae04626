package app.account;

import net.caltano.json.JsonProperty;

/**
 * The signed-in user ("user" in an answer).
 */
public class UserInfo {

    public String uid;
    public String token;
    public String username;
    public String profilePic;
    public int level;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getLevel() {
        return level;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }

    @JsonProperty("name")
    public void setUsername(String username) {
        this.username = username;
    }

    @JsonProperty("avatar")
    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    @JsonProperty("level")
    public void setLevel(int level) {
        this.level = level;
    }
}
