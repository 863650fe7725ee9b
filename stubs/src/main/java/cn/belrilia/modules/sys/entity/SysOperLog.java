// Stand-in for cn.belrilia.modules.sys.entity.SysOperLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.sys.entity;

import lombok.Data;

@Data
public class SysOperLog implements java.io.Serializable {
}
