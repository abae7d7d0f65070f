(ns com.evrinix.useful.logback.pii-scrubber
  "The logic behind com.evrinix.useful.logback.PiiScrubber: a JsonLayout whose configured
  fields (<field>, at the top level or nested) are written with the <memento> text in place
  of their string values."
  (:require [clojure.string :as str])
  (:import com.evrinix.useful.logback.PiiScrubber))

(defn- json-quote
  "s as a JSON string literal, quotes, backslashes and control characters escaped."
  [s]
  (str \" (str/escape s #(cond (= % \") "\\\""
                               (= % \\) "\\\\"
                               (< (int %) 0x20) (format "\\u%04x" (int %))))
       \"))

;; A JSON string, then optionally a colon and a second JSON string: a member name with its
;; string value. Scanning from the start matches every string in turn, so a match never begins
;; inside another string.
(def ^:private member
  #"(\"[^\"\\]*+(?:\\.[^\"\\]*+)*+\")(?:(\s*+:\s*+)\"[^\"\\]*+(?:\\.[^\"\\]*+)*+\")?")

(defn -init []
  [[] (atom {:fields #{} :memento ""})])

(defn -setField [^PiiScrubber this name]
  (swap! (.state this) update :fields conj (json-quote name)))

(defn -setMemento [^PiiScrubber this text]
  (swap! (.state this) assoc :memento text))

(defn -doLayout [^PiiScrubber this event]
  (let [{:keys [fields memento]} @(.state this)
        json (.superDoLayout this event)]
    (if (or (nil? json) (empty? fields))
      json
      (str/replace json member
                   (fn [[whole name colon]]
                     (if (and colon (contains? fields name))
                       (str name colon (json-quote memento))
                       whole))))))
