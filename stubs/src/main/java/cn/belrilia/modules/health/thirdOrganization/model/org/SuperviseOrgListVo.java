// Stand-in for cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.model.org;

import lombok.Data;

/** 第三方服务机构 */
@Data
public class SuperviseOrgListVo implements java.io.Serializable {
    private Long id;
    private String name;
    private String orgTypes;
    private Long areaId;
    private String address;
    private String contactPhone;
    private Boolean isEnable;
    private Boolean isValid;
    private Boolean testData;
    private Byte businessStatus;
    private String serviceRange;
}
