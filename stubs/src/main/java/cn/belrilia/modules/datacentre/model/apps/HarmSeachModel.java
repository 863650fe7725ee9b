// Stand-in for cn.belrilia.modules.datacentre.model.apps.HarmSeachModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps;

import lombok.Data;

/** 化学品检索条件 */
@Data
public class HarmSeachModel implements java.io.Serializable {
    private String keyword;
    private Integer page;
    private Integer pageSize;
}
