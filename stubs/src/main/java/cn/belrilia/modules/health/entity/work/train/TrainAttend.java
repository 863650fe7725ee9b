// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainAttend, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 培训参加人员（培训名称与日期随计划记下） */
@Data
public class TrainAttend implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long trainId;
    private String trainName;
    private Date trainDate;
    private Long staffId;
    private String staffName;
    private BigDecimal trainHours;
    private String score;
    private Long createBy;
    private Date createDate;
    private Boolean isValid;
    private Long tid;
    private String deptName;
}
