// Stand-in for cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo, absent outside code; only the members the web module uses.
package cn.belrilia.wqyy.model.vo.org;

import lombok.Data;

/** 机构信息 */
@Data
public class WqyyOrganizationVo implements java.io.Serializable {
    private Long id;
    private String name;
    private String orgType;
    private String address;
    private String contactName;
    private String contactPhone;
    private String intro;
}
