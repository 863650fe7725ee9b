// Stand-in for cn.belrilia.fwgj.model.vo.check.ReformListVo, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.vo.check;

import java.util.Date;
import lombok.Data;

/** 检查提出的整改项（status 3/4 已验收） */
@Data
public class ReformListVo implements java.io.Serializable {
    private Long id;
    private Long checkInfoId;
    private String content;
    private Byte status;
    private Date deadline;
}
