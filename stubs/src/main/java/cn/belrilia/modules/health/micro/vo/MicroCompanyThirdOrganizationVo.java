// Stand-in for cn.belrilia.modules.health.micro.vo.MicroCompanyThirdOrganizationVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import java.util.Date;
import lombok.Data;

/** 为企业服务的第三方机构 */
@Data
public class MicroCompanyThirdOrganizationVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgName;
    private Integer orgType;
    private String serviceContent;
    private String contactTel;
    private Date serviceDate;
}
