// Stand-in for cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 第三方服务机构检索条件 */
@Data
public class MicroCompanyThirdOrganizationParam implements java.io.Serializable {
    private Long cid;
    private String orgName;
    private Integer orgType;
}
