/*
 * Plain data holder for one reward task row, filled through the annotated setters. The JSON key
 * enable sets the enabled field, which the adapter and holder read to choose button state and tap
 * behaviour.
 */
package app.reward.task;

import net.caltano.json.JsonProperty;

public class RewardItem {

    public int id;
    public String title;
    public String type;
    public boolean enabled;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public String getType(){return type;}

    @JsonProperty("enable")
    public void setEnable(boolean enable){
        this.enabled = enable;
    }

    @JsonProperty("id")
    public void setId(int id){
        this.id = id;
    }

    @JsonProperty("title")
    public void setTitle(String title){
        this.title = title;
    }

    @JsonProperty("type")
    public void setType(String type) {this.type = type;}
}
