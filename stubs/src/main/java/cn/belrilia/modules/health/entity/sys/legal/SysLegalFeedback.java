// Stand-in for cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.legal;

import java.util.Date;
import lombok.Data;

/** 法律法规反馈（1 = 缺少的法规，5 = 其他意见） */
@Data
public class SysLegalFeedback implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long legalId;
    private Integer fromTable;
    private Integer feedbackType;
    private String feedbackName;
    private String fileNo;
    private String remark;
    private Long createBy;
    private Date createDate;
}
