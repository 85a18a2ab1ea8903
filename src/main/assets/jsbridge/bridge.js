// Page side of the JS bridge (stubs/com/github/lzyzsd/jsbridge/BridgeWebView.java, which injects
// this file when a page has loaded). Pages use window.WebViewJavascriptBridge:
//   callHandler(name, data, callback)  calls the native handler registered under name;
//   registerHandler(name, handler)      lets native code call handler(data, responseCallback);
//   init(handler)                       handles native messages that name no handler.
// The document event "WebViewJavascriptBridgeReady" tells the page the bridge is there.
(function () {
  var port = window.__bridgeNative;
  if (!port) {
    return;
  }
  if (window.WebViewJavascriptBridge) {
    // Injected again into the same document: the bridge is already there.
    port.ready();
    return;
  }

  var handlers = {};
  var responseCallbacks = {};
  var defaultHandler = null;
  var lastId = 0;

  function post(message) {
    port.postMessage(JSON.stringify(message));
  }

  function callHandler(handlerName, data, responseCallback) {
    var message = { handlerName: handlerName, data: data };
    if (typeof responseCallback === 'function') {
      var callbackId = 'js_' + (++lastId) + '_' + new Date().getTime();
      responseCallbacks[callbackId] = responseCallback;
      message.callbackId = callbackId;
    }
    post(message);
  }

  function registerHandler(handlerName, handler) {
    handlers[handlerName] = handler;
  }

  function init(handler) {
    defaultHandler = handler;
  }

  function handleMessageFromNative(message) {
    if (message.responseId) {
      var callback = responseCallbacks[message.responseId];
      if (callback) {
        delete responseCallbacks[message.responseId];
        callback(message.responseData);
      }
      return;
    }
    var callbackId = message.callbackId;
    var responseCallback = function (responseData) {
      if (callbackId) {
        post({ responseId: callbackId, responseData: responseData });
      }
    };
    var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
    if (handler) {
      handler(message.data, responseCallback);
    }
  }

  window.WebViewJavascriptBridge = {
    init: init,
    registerHandler: registerHandler,
    callHandler: callHandler,
    _handleMessageFromNative: handleMessageFromNative
  };

  var event = document.createEvent('Events');
  event.initEvent('WebViewJavascriptBridgeReady', false, false);
  document.dispatchEvent(event);
  // Only now, with the page's handlers registered, may native deliver its queued messages.
  port.ready();
})();
