// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainSummarize, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 年度培训总结 */
@Data
public class TrainSummarize implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String no;
    private String year;
    private String name;
    private String orgId;
    private Boolean isFinish;
    private BigDecimal outlay;
    private String content;
    private String createName;
    private List<TrainPaperFile> fileList;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
