// Stand-in for cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import java.util.Date;
import lombok.Data;
import lombok.experimental.Accessors;

/** 个体防护装备发放使用台账（reportState 1 草稿 2 已提交 3 已终止；reportType 1 完结） */
@Data
@Accessors(chain = true)
public class ProtectEquipIssueRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer year;
    private Integer reportType;
    private Integer reportState;
    private String factorNames;
    private String companyName;
    private String updateByStr;
    private Long keyFactoryId;
    @Desensitization(DesensitizationType.MOBILE_PHONE)
    private String contactPhone;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
    private Date beginTime;
    private Date issueDate;
}
