// Stand-in for cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import lombok.Data;

/** 机构信息字典：type 101/102 服务范围，200 服务领域 */
@Data
public class ThirdOrgInfoDic implements java.io.Serializable {
    private Long id;
    private String name;
    private Integer type;
}
