// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;
import lombok.experimental.Accessors;

/** 警示标识报告（reportType 1 新增，2 变更；reportState 1 草稿，2 已提交，3 已终止） */
@Data
@Accessors(chain = true)
public class WarnSignManage implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer year;
    private Integer reportType;
    private Integer reportState;
    private String factorNames;
    private String companyName;
    private String updateByStr;
    private Long keyFactoryId;
    private String remark;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
