// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 分类自查记录 */
@Data
public class ClassifySelfExaminationRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer changeType;
    private Integer beforeOccType;
    private Integer afterOccType;
    private String operator;
    private Date createDate;
}
