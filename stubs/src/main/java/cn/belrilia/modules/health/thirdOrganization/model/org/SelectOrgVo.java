// Stand-in for cn.belrilia.modules.health.thirdOrganization.model.org.SelectOrgVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.model.org;

import lombok.Data;

/** 机构选择树节点（pId 为上级节点） */
@Data
public class SelectOrgVo implements java.io.Serializable {
    private String id;
    private String name;
    private String pId;
    private Boolean open;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
