// Stand-in for cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam, absent outside code; only the members the web module uses.
package cn.belrilia.wqyy.model.param.org;

import lombok.Data;

/** 机构检索 */
@Data
public class WqyyOrganizationParam implements java.io.Serializable {
    private String name;
    private String orgType;
}
