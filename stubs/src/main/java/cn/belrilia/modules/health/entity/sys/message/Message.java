// Stand-in for cn.belrilia.modules.health.entity.sys.message.Message, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.message;

import java.util.Date;
import lombok.Data;

@Data
public class Message implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String bussinesName;
    private String bussinesNo;
    private Integer bussinesType;
    private String bussinesFrom;
    private Integer bussinesFromType;
    private Date sendTime;
}
