// Stand-in for cn.belrilia.fwgj.model.vo.third.CheckRecordVo, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.vo.third;

import java.util.Date;
import lombok.Data;

/** 机构对企业的检查 */
@Data
public class CheckRecordVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long customerId;
    private Date checkDate;
    private String checkerName;
    private String summary;
    private Integer reformNum;
}
