// Stand-in for cn.belrilia.fwgj.model.vo.check.CheckVo, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.vo.check;

import java.util.Date;
import lombok.Data;

/** 检查汇总 */
@Data
public class CheckVo implements java.io.Serializable {
    private Long id;
    private Date checkDate;
    private String checkerName;
    private String summary;
    private Integer reformNum;
    private Integer reformedNum;
}
