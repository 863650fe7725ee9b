// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PreventionExpend, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 职业病防治经费登记 */
@Data
public class PreventionExpend implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long orgId;
    private Byte expendType;
    private String typeName;
    private BigDecimal money;
    private String content;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date workStartDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date workEndDate;
    private String planImplDate;
    private Boolean isFinish;
    private Boolean isValid;
    private Long createBy;
    private String createName;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
