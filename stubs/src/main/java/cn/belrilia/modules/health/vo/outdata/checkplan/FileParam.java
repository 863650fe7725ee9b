// Stand-in for cn.belrilia.modules.health.vo.outdata.checkplan.FileParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.outdata.checkplan;

import lombok.Data;

@Data
public class FileParam implements java.io.Serializable {
    private String url;
    private String fileName;
}
